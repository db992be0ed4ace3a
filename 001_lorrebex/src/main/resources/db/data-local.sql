-- Seed rows of the local database: the parameters the back end reads; keeps rows that exist.
-- The slave row of clustercfg is added by the configuration class, with its URL from the settings.
INSERT INTO paramcfg (param_name, param_value)
VALUES ('start_uniformity', '1'),
       ('init_page_size', '500'),
       ('update_customer_bale', '50')
ON CONFLICT DO NOTHING;
