CREATE DATABASE IF NOT EXISTS people_info;
USE people_info;

CREATE TABLE IF NOT EXISTS personal_info (
    NID TEXT, NIDNO TEXT, Name TEXT, FatherName TEXT,
    MotherName TEXT, SpouseName TEXT, Date_of_Birth TEXT, Place_of_Birth TEXT,
    Sex TEXT, Blood_Group TEXT, Nationality TEXT, Religion TEXT,
    MaritalStatus TEXT, ContactNo TEXT, Address TEXT, PermanentAddress TEXT,
    Signature TEXT, Image TEXT
);

CREATE TABLE IF NOT EXISTS passport (
    NID TEXT, PassportNo TEXT, PassportType TEXT, CountryCode TEXT,
    Surname TEXT, GivenName TEXT, PreviousPassportNo TEXT, Date_of_Issue TEXT,
    Date_of_Expiry TEXT, IssuingAuthority TEXT, EmergencyContact TEXT
);

CREATE TABLE IF NOT EXISTS emergency_contact (
    NIDNO TEXT, Name TEXT, Relationship TEXT, Address TEXT, ContactNo TEXT
);

CREATE TABLE IF NOT EXISTS driving_license (
    NID TEXT, LicenseNo TEXT, Father_or_Husband TEXT, Issue TEXT,
    Validity TEXT, IssuingAuthority TEXT
);

CREATE TABLE IF NOT EXISTS registered_sim (
    NID TEXT, SIMNO TEXT, Operator TEXT
);

CREATE TABLE IF NOT EXISTS bank_account (
    NID TEXT, AccountNO TEXT, AccountName TEXT, AccountType TEXT, BankName TEXT
);

CREATE TABLE IF NOT EXISTS crime_report (
    NID TEXT, CaseType TEXT, CaseNumber TEXT, CriminalActivities TEXT,
    IsJudgementActive TINYINT NOT NULL, IsJudgementClose TINYINT NOT NULL, IsPrison TINYINT NOT NULL
);

CREATE TABLE IF NOT EXISTS registered_vehicles (
    NID TEXT, VehicleType TEXT, VehicleSasisNo TEXT, VehicleLicenseNo TEXT,
    VehicleModel TEXT, Year TEXT, RegistrationDate TEXT, ExpirationDate TEXT
);
