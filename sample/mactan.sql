-- Stand-in for the point-of-sale SQL Server database "mactan" that form.UploadSales reads (README): the tables and
-- columns that its queries read, with one sale of today. Run on H2 in MSSQLServer mode.
SET MODE MSSQLServer;
CREATE SCHEMA IF NOT EXISTS dbo;
CREATE TABLE dbo.MstUser (ID INT PRIMARY KEY, UserName VARCHAR(50));
CREATE TABLE dbo.MstItem (ID INT PRIMARY KEY, BarCode VARCHAR(50), ItemDescription VARCHAR(100));
CREATE TABLE dbo.TrnSales (ID INT PRIMARY KEY, SalesNumber VARCHAR(20), CustomerId VARCHAR(20), ManualInvoiceNumber VARCHAR(20), SalesDate DATETIME, Remarks VARCHAR(100), IsCancelled BIT, EntryDateTime DATETIME, UpdateDateTime DATETIME, TableId VARCHAR(20), SeniorCitizenId VARCHAR(20), TerminalId VARCHAR(10), EntryUserId INT);
CREATE TABLE dbo.TrnSalesLine (ID INT PRIMARY KEY, SalesId INT, ItemId INT, UserId INT, Quantity DECIMAL(18, 2), Price DECIMAL(18, 2), TaxRate DECIMAL(18, 2), TaxAmount DECIMAL(18, 2), DiscountRate DECIMAL(18, 2), Amount DECIMAL(18, 2), SalesLineTimeStamp DATETIME);
CREATE TABLE dbo.TrnCollection (ID INT PRIMARY KEY, SalesID INT, CollectionNumber VARCHAR(20));
INSERT INTO dbo.MstUser VALUES (1, 'cashier');
INSERT INTO dbo.MstItem VALUES (1, '100001', 'Wings');
INSERT INTO dbo.TrnSales VALUES (1, '0001000001', 'WALKIN', 'INV-1', CURRENT_TIMESTAMP, 'table 4', 0, CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, '4', NULL, '1', 1);
INSERT INTO dbo.TrnSalesLine VALUES (1, 1, 1, 1, 2, 75, 12, 16.07, 0, 150, CURRENT_TIMESTAMP);
INSERT INTO dbo.TrnCollection VALUES (1, 1, 'OR-1');
