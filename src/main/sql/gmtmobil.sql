-- gmtmobil.db: the database asset that DatabaseHelper.createDatabase copies on first run.
-- Make it again with:  sqlite3 src/main/assets/gmtmobil.db < src/main/sql/gmtmobil.sql
-- SQLiteOpenHelper is constructed with version 1, so user_version must be 0 or 1
-- (anything > 1 makes getReadableDatabase() throw "Can't downgrade database").
PRAGMA user_version = 1;

-- Currencies. DovizKodu is a number: new codes are MAX(DovizKodu)+1 in code
-- (Dovizler_List_activity) and every code is parsed with Integer.valueOf (Formats.lookupLabel).
-- 0 means "no currency selected" in the UI, so real codes start at 1.
CREATE TABLE dovizler (
    DovizKodu INTEGER PRIMARY KEY,
    DovizAdi  TEXT
);

-- Payment channels. INSERT supplies only OdemeTuru, so KanalID must be auto-assigned.
-- KanalID 1 is the built-in deposit channel (relabelled on every MainActivity.onResume).
-- AUTOINCREMENT: a deleted channel's id is never handed out again (old Odemeler rows may still carry it).
CREATE TABLE OdemeKanallari (
    KanalID   INTEGER PRIMARY KEY AUTOINCREMENT,
    OdemeTuru TEXT
);

-- Contracts (a contract also carries the property: Adi/Sehir/Ilce/Adres).
-- KiralananTuru, KiralamaSuresi and KiralamaDonemi are deliberately NOT here:
-- MainActivity.onCreate adds them with ALTER TABLE on every start .
-- AUTOINCREMENT: ids are never reused, so orphan Sozlesme_Images rows of a deleted contract
-- (PortfolioDeleteAllListener does not delete them) can never attach to a new contract.
CREATE TABLE sozlesmeler (
    SozlesmeID      INTEGER PRIMARY KEY AUTOINCREMENT,
    Adi             TEXT,
    Sehir           TEXT,
    Ilce            TEXT,
    Adres           TEXT,
    Durum           INTEGER NOT NULL DEFAULT 0,   -- 0 active, 2 archived
    BaslangicTarihi TEXT,                         -- 'yyyy-MM-dd'
    BitisTarihi     TEXT,                         -- 'yyyy-MM-dd'
    KiraDK          INTEGER,                      -- rent currency  -> dovizler.DovizKodu
    KiraBedeli      NUMERIC,
    DepozitoDK      INTEGER,                      -- deposit currency -> dovizler.DovizKodu
    Depozito        NUMERIC,
    OdemeGunu       INTEGER,                      -- day of month
    OdemeGunu2      INTEGER,
    AdSoyad         TEXT,
    KimlikNo        TEXT,
    Telefon1        TEXT,
    Notlar          TEXT,
    OdemeKanalID1   INTEGER,                      -- -> OdemeKanallari.KanalID
    OdemeTutar1     NUMERIC,
    OdemeKanalID2   INTEGER,
    OdemeTutar2     NUMERIC,
    uyarilar        TEXT NOT NULL DEFAULT '',     -- sent end-of-contract warnings, e.g. '_ay1__hf1_'
    -- read by ContractAdapter (Sozlesmeler_activity); PortfoyID and DovizKodu are kept equal to
    -- SozlesmeID and KiraDK by the triggers below, the others are never written
    PortfoyID       INTEGER,
    DovizKodu       INTEGER,
    AidatDurumu     INTEGER,
    AidatTutari     NUMERIC,
    ReferansBilgisi TEXT
);

-- Cash-flow schedule (one row per due instalment, rebuilt by ContractDao.saveContract).
CREATE TABLE NakitAkis (
    NaID             INTEGER PRIMARY KEY,
    SozlesmeID       INTEGER,                     -- -> sozlesmeler
    OdemeKanaliID    INTEGER,                     -- -> OdemeKanallari (note: "Kanali", unlike Odemeler.OdemeKanalID)
    VadeTarihi       TEXT,                        -- 'yyyy-MM-dd'
    ButceTutar       NUMERIC NOT NULL DEFAULT 0,
    GerceklesenTutar NUMERIC NOT NULL DEFAULT 0,  -- not in the INSERT; must start at 0, not NULL
    DovizKodu        INTEGER,                     -- -> dovizler
    Uyari            INTEGER NOT NULL DEFAULT 0   -- not in the INSERT; notifications look for Uyari=0
);

-- Payments received.
-- Tutar must have NUMERIC/INTEGER affinity (not REAL/TEXT): the code writes 1500.0, and OdemeGiris
-- later reloads it with getString() into a field re-parsed with Integer.valueOf ("1500.0" would throw).
CREATE TABLE Odemeler (
    OdemeID       INTEGER PRIMARY KEY,
    SozlesmeID    INTEGER,                        -- -> sozlesmeler
    OdemeKanalID  INTEGER,                        -- -> OdemeKanallari
    Tarih         TEXT,                           -- 'yyyy-MM-dd'
    Tutar         NUMERIC,
    Aciklama      TEXT,
    DovizKodu     INTEGER,                        -- -> dovizler
    TahsilatOdeme INTEGER NOT NULL DEFAULT 0      -- always 0 when written; allocation sums TahsilatOdeme=0
);

-- Contract pictures (JPEG bytes), up to 4 shown per contract.
CREATE TABLE Sozlesme_Images (
    imageID    INTEGER PRIMARY KEY,
    SozlesmeID INTEGER,                           -- -> sozlesmeler
    imageData  BLOB
);

-- Settings read by AlarmReceiver / LiveUpdateWorker with SELECT * (single row expected).
CREATE TABLE ayarlar (
    VadesiGecenOdeme     INTEGER NOT NULL DEFAULT 0,
    SozlesmeUyari_1hafta INTEGER NOT NULL DEFAULT 0,
    SozlesmeUyari_1ay    INTEGER NOT NULL DEFAULT 0,
    SozlesmeUyari_2ay    INTEGER NOT NULL DEFAULT 0,
    SozlesmeUyari_3ay    INTEGER NOT NULL DEFAULT 0
);

-- The property is the contract's own (Adi/Sehir/Ilce/Adres): ContractAdapter and
-- ContractPortfolioClickListener read it as portfoy, keyed by the contract's id.
CREATE VIEW portfoy AS
    SELECT SozlesmeID AS PortfoyID, Adi, Sehir, Ilce, Adres, Durum, NULL AS GrupTuru FROM sozlesmeler;

CREATE TRIGGER sozlesmeler_insert_portfoy AFTER INSERT ON sozlesmeler BEGIN
    UPDATE sozlesmeler SET PortfoyID = NEW.SozlesmeID, DovizKodu = NEW.KiraDK WHERE SozlesmeID = NEW.SozlesmeID;
END;

CREATE TRIGGER sozlesmeler_update_doviz AFTER UPDATE OF KiraDK ON sozlesmeler BEGIN
    UPDATE sozlesmeler SET DovizKodu = NEW.KiraDK WHERE SozlesmeID = NEW.SozlesmeID;
END;

-- ---------------------------------------------------------------- seed rows
-- Required: channel 1 (deposit rows are written with OdemeKanaliID=1; the channel pickers in
-- OdemeGiris / NakitAkis_activity / Odemeler_activity index [0] when they get <= 1 row).
INSERT INTO OdemeKanallari (KanalID, OdemeTuru) VALUES (1, 'Depozito');
-- Practically required: the contract wizard only offers channels with KanalID<>1.
INSERT INTO OdemeKanallari (KanalID, OdemeTuru) VALUES (2, 'Nakit');
INSERT INTO OdemeKanallari (KanalID, OdemeTuru) VALUES (3, 'Banka Havalesi');

-- Practically required: a contract cannot be saved without a rent currency (code <> 0).
-- Names upper-case, as Dovizler_List_activity stores them.
INSERT INTO dovizler (DovizKodu, DovizAdi) VALUES (1, 'TL');
INSERT INTO dovizler (DovizKodu, DovizAdi) VALUES (2, 'USD');
INSERT INTO dovizler (DovizKodu, DovizAdi) VALUES (3, 'EUR');

-- One settings row (an empty table just disables every notification).
INSERT INTO ayarlar (VadesiGecenOdeme, SozlesmeUyari_1hafta, SozlesmeUyari_1ay, SozlesmeUyari_2ay, SozlesmeUyari_3ay)
VALUES (1, 0, 1, 0, 0);
