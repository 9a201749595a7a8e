/*
 * Takes an int code in its constructor but keeps no state.
 */
package app.model;

public class StatusCode {

    public StatusCode(int code) {
    }

}
