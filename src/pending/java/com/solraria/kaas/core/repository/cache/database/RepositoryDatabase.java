package com.solraria.kaas.core.repository.cache.database;

import l3.u_2;

import p3.g_2;

import dao.EcuCommandDao;
import dao.EcuMessageDao;
import dao.VirtualKeyDao;

public abstract class RepositoryDatabase extends u_2 {

    /**
     * Adds the two interval columns as nullable with no default, so existing virtual_key rows get
     * null for both.
     */
    public static final m3.b_2 MIGRATION_8_9 = new m3.b_2(8, 9) {
        @Override
        public void a(g_2 database) {
            database.t("ALTER TABLE virtual_key ADD COLUMN interval_start_date INTEGER");
            database.t("ALTER TABLE virtual_key ADD COLUMN interval_end_date INTEGER");
        }
    };

    /**
     * The table is rebuilt by copying because ALTER TABLE cannot change column constraints.
     * Renaming must come first, since the new table reuses the name.
     */
    public static final m3.b_2 MIGRATION_7_8 = new m3.b_2(7, 8) {
        @Override
        public void a(g_2 database) {
            database.t("ALTER TABLE ecu_message RENAME TO temp_ecu_message");
            database.t("CREATE TABLE ecu_message(id INTEGER PRIMARY "
                + "KEY NOT NULL, shared_device_id TEXT, serial_number INTEGER NOT NULL, "
                + "encoded_message TEXT)");
            database.t("INSERT INTO ecu_message(id, shared_device_id, serial_number, "
                + "encoded_message) SELECT id, shared_device_id, serial_number, encoded_message "
                + "FROM temp_ecu_message");
            // Dropping the temporary table last means no rows are lost if the copy fails partway.
            database.t("DROP TABLE temp_ecu_message");
        }
    };

    public abstract VirtualKeyDao virtualKeyDao();

    public abstract EcuMessageDao ecuMessageDao();

    public abstract EcuCommandDao ecuCommandDao();

}
