/*
 * Declares the Room database over the ecu_message, virtual_key and ecu_command entities at schema
 * version 10, with step migrations from version 7 to 8 and from 8 to 9, and abstract DAO accessors
 * that the generated RepositoryDatabase_Impl fills in.
 */
package com.solraria.kaas.core.repository.cache.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

import dao.EcuCommandDao;
import dao.EcuMessageDao;
import dao.VirtualKeyDao;

import com.solraria.kaas.core.repository.entity.EcuCommandEntity;
import com.solraria.kaas.core.repository.entity.EcuMessageEntity;
import com.solraria.kaas.core.repository.entity.VirtualKeyEntity;

@Database(entities = {EcuMessageEntity.class, VirtualKeyEntity.class, EcuCommandEntity.class}, version = 10,
        exportSchema = false)
public abstract class RepositoryDatabase extends RoomDatabase {

    public static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Both columns are added as nullable INTEGER with no default, so every row that
            // existed at version 8 reads NULL for them.
            database.execSQL("ALTER TABLE virtual_key ADD COLUMN interval_start_date INTEGER");
            database.execSQL("ALTER TABLE virtual_key ADD COLUMN interval_end_date INTEGER");
        }
    };

    public static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The table is rebuilt by rename, create, copy and drop because SQLite's ALTER TABLE
            // cannot redefine columns; the rename must come first since the new table takes the
            // old name, and the drop only after the copy, and only the four listed columns
            // survive.
            database.execSQL("ALTER TABLE ecu_message RENAME TO temp_ecu_message");
            database.execSQL("CREATE TABLE ecu_message(id INTEGER PRIMARY "
                + "KEY NOT NULL, shared_device_id TEXT, serial_number INTEGER NOT NULL, "
                + "encoded_message TEXT)");
            database.execSQL("INSERT INTO ecu_message(id, shared_device_id, serial_number, "
                + "encoded_message) SELECT id, shared_device_id, serial_number, encoded_message "
                + "FROM temp_ecu_message");
            database.execSQL("DROP TABLE temp_ecu_message");
        }
    };

    public abstract VirtualKeyDao virtualKeyDao();

    public abstract EcuMessageDao ecuMessageDao();

    public abstract EcuCommandDao ecuCommandDao();

}
