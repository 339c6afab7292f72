/*
 * Implements RepositoryDatabase. h(config) builds a callback whose overridden methods create the
 * three tables and write an identity row, drop them, run the hooks held in list h, and compare
 * each table against an expected description. It then passes that callback and two values from
 * config to a builder and hands the result to config.c. g lists the same three table names, and
 * the DAO accessors create each DAO once on first use behind double-checked locking, so all
 * callers share one instance per database object.
 */
package com.solraria.kaas.core.repository.cache.database;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import l3.o_2;
import l3.u_2;
import l3.w_2;

import n3.d_2;

import p3.g_2;
import p3.h_2;

import dao.EcuCommandDao;
import dao.EcuCommandDaoImpl;
import dao.EcuMessageDao;
import dao.EcuMessageDaoImpl;
import dao.VirtualKeyDao;
import dao.VirtualKeyDaoImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RepositoryDatabase_Impl extends RepositoryDatabase {

    // Volatile so that a thread which sees a non-null value also sees the fully built DAO; the
    // same holds for the next two fields.
    private volatile VirtualKeyDao _virtualKeyDao;

    private volatile EcuMessageDao _ecuMessageDao;

    private volatile EcuCommandDao _ecuCommandDao;

    @Override
    protected h_2 h(l3.f_2 config) {
        // The 10 matches version 10 in RepositoryDatabase's @Database annotation.
        final l3.w_2 _openCallback = new l3.w_2(config, new l3.w_2.b_2(10) {
            @Override
            public void a(g_2 _db) {
                // These statements match the state that MIGRATION_7_8 and MIGRATION_8_9 produce:
                // ecu_message with its four columns, and virtual_key including the two nullable
                // interval columns.
                _db.t("CREATE TABLE IF NOT EXISTS `ecu_message` (`id` INTEGER NOT NULL, `shared_device_id` TEXT, `serial_number` INTEGER NOT NULL, `encoded_message` TEXT, PRIMARY KEY(`id`))");
                // The composite primary key lets one id appear in two rows that differ in
                // flag_client_device_public_key_online.
                _db.t("CREATE TABLE IF NOT EXISTS `virtual_key` (`id` TEXT NOT NULL, `shared_device_id` TEXT, `bluetooth_name` TEXT, `ecu_message_version` INTEGER NOT NULL, `vk_version` INTEGER NOT NULL, `serial_number` INTEGER NOT NULL, `validity_start_date` INTEGER, `validity_end_date` INTEGER, `interval_start_date` INTEGER, `interval_end_date` INTEGER, `flag_client_device_public_key_online` INTEGER NOT NULL, `client_device_actions_allowed` TEXT, `client_device_number_of_actions_allowed` INTEGER NOT NULL, `shared_device_public_key` TEXT, `shared_device_module_type` TEXT, `signature_middleware` TEXT, `service_uuid` TEXT, `device_filter_key` TEXT, `slotId` INTEGER, PRIMARY KEY(`id`, `flag_client_device_public_key_online`))");
                // With both columns in the primary key, a device cannot hold the same encoded
                // command twice.
                _db.t("CREATE TABLE IF NOT EXISTS `ecu_command` (`shared_device_id` TEXT NOT NULL, `encoded_command` TEXT NOT NULL, PRIMARY KEY(`shared_device_id`, `encoded_command`))");
                _db.t("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The identity string written here is the same as the first string argument passed
                // after the callback; keep the two in step if the schema changes.
                _db.t("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f40b9e3de457443eb15aa069ef76a852')");
            }

            @Override
            public void b(g_2 _db) {
                // Each table is dropped with IF EXISTS, so this also works when some or all of
                // them are missing.
                _db.t("DROP TABLE IF EXISTS `ecu_message`");
                _db.t("DROP TABLE IF EXISTS `virtual_key`");
                _db.t("DROP TABLE IF EXISTS `ecu_command`");
                // The list in h may be null; each entry is cast to u_2.b_2 and given the same
                // database, in list order.
                if (RepositoryDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = RepositoryDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        ((u_2.b_2) RepositoryDatabase_Impl.this.h.get(_i)).b(_db);
                    }
                }
            }

            @Override
            protected void c(g_2 _db) {
                if (RepositoryDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = RepositoryDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        ((u_2.b_2) RepositoryDatabase_Impl.this.h.get(_i)).a(_db);
                    }
                }
            }

            @Override
            public void d(g_2 _db) {
                // The database is stored in field a and passed to v before any entry of h is
                // called.
                RepositoryDatabase_Impl.this.a = _db;
                RepositoryDatabase_Impl.this.v(_db);
                if (RepositoryDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = RepositoryDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        ((u_2.b_2) RepositoryDatabase_Impl.this.h.get(_i)).c(_db);
                    }
                }
            }

            @Override
            public void e(g_2 _db) {
            }

            @Override
            public void f(g_2 _db) {
                n3.b_2.a(_db);
            }

            // For each table, the expected columns are built with no foreign keys or indices and
            // compared with the result of d_2.a for that table name on _db.
            @Override
            protected w_2.c_2 g(g_2 _db) {
                // Capacities equal the column counts: 4 here, 19 for virtual_key and 2 for
                // ecu_command.
                final HashMap<String, d_2.a_2> _columnsEcuMessage = new HashMap<String, d_2.a_2>(4);
                // The arguments line up with the CREATE statement: true for each NOT NULL column,
                // and 1 or 2 giving the column's place in the primary key, 0 otherwise.
                _columnsEcuMessage.put("id", new d_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsEcuMessage.put("shared_device_id", new d_2.a_2("shared_device_id", "TEXT", false, 0, null, 1));
                _columnsEcuMessage.put("serial_number", new d_2.a_2("serial_number", "INTEGER", true, 0, null, 1));
                _columnsEcuMessage.put("encoded_message", new d_2.a_2("encoded_message", "TEXT", false, 0, null, 1));
                final HashSet<d_2.c_2> _foreignKeysEcuMessage = new HashSet<d_2.c_2>(0);
                final HashSet<d_2.e_2> _indicesEcuMessage = new HashSet<d_2.e_2>(0);
                final d_2 _infoEcuMessage = new d_2("ecu_message", _columnsEcuMessage, _foreignKeysEcuMessage, _indicesEcuMessage);
                final d_2 _existingEcuMessage = d_2.a(_db, "ecu_message");
                // The first table that differs returns a failing result whose text shows the
                // expected and found descriptions, and later tables are not checked.
                if (!_infoEcuMessage.equals(_existingEcuMessage)) {
                    return new w_2.c_2(false, "ecu_message(com.solraria.kaas.core.repository.entity.EcuMessageEntity).\n"
                            + " Expected:\n" + _infoEcuMessage + "\n"
                            + " Found:\n" + _existingEcuMessage);
                }
                final HashMap<String, d_2.a_2> _columnsVirtualKey = new HashMap<String, d_2.a_2>(19);
                _columnsVirtualKey.put("id", new d_2.a_2("id", "TEXT", true, 1, null, 1));
                _columnsVirtualKey.put("shared_device_id", new d_2.a_2("shared_device_id", "TEXT", false, 0, null, 1));
                _columnsVirtualKey.put("bluetooth_name", new d_2.a_2("bluetooth_name", "TEXT", false, 0, null, 1));
                _columnsVirtualKey.put("ecu_message_version", new d_2.a_2("ecu_message_version", "INTEGER", true, 0, null, 1));
                _columnsVirtualKey.put("vk_version", new d_2.a_2("vk_version", "INTEGER", true, 0, null, 1));
                _columnsVirtualKey.put("serial_number", new d_2.a_2("serial_number", "INTEGER", true, 0, null, 1));
                _columnsVirtualKey.put("validity_start_date", new d_2.a_2("validity_start_date", "INTEGER", false, 0, null, 1));
                _columnsVirtualKey.put("validity_end_date", new d_2.a_2("validity_end_date", "INTEGER", false, 0, null, 1));
                _columnsVirtualKey.put("interval_start_date", new d_2.a_2("interval_start_date", "INTEGER", false, 0, null, 1));
                _columnsVirtualKey.put("interval_end_date", new d_2.a_2("interval_end_date", "INTEGER", false, 0, null, 1));
                // flag_client_device_public_key_online carries 2 as the second primary key column
                // after id.
                _columnsVirtualKey.put("flag_client_device_public_key_online", new d_2.a_2("flag_client_device_public_key_online", "INTEGER", true, 2, null, 1));
                _columnsVirtualKey.put("client_device_actions_allowed", new d_2.a_2("client_device_actions_allowed", "TEXT", false, 0, null, 1));
                _columnsVirtualKey.put("client_device_number_of_actions_allowed", new d_2.a_2("client_device_number_of_actions_allowed", "INTEGER", true, 0, null, 1));
                _columnsVirtualKey.put("shared_device_public_key", new d_2.a_2("shared_device_public_key", "TEXT", false, 0, null, 1));
                _columnsVirtualKey.put("shared_device_module_type", new d_2.a_2("shared_device_module_type", "TEXT", false, 0, null, 1));
                _columnsVirtualKey.put("signature_middleware", new d_2.a_2("signature_middleware", "TEXT", false, 0, null, 1));
                _columnsVirtualKey.put("service_uuid", new d_2.a_2("service_uuid", "TEXT", false, 0, null, 1));
                _columnsVirtualKey.put("device_filter_key", new d_2.a_2("device_filter_key", "TEXT", false, 0, null, 1));
                _columnsVirtualKey.put("slotId", new d_2.a_2("slotId", "INTEGER", false, 0, null, 1));
                final HashSet<d_2.c_2> _foreignKeysVirtualKey = new HashSet<d_2.c_2>(0);
                final HashSet<d_2.e_2> _indicesVirtualKey = new HashSet<d_2.e_2>(0);
                final d_2 _infoVirtualKey = new d_2("virtual_key", _columnsVirtualKey, _foreignKeysVirtualKey, _indicesVirtualKey);
                final d_2 _existingVirtualKey = d_2.a(_db, "virtual_key");
                if (!_infoVirtualKey.equals(_existingVirtualKey)) {
                    return new w_2.c_2(false, "virtual_key(com.solraria.kaas.core.repository.entity.VirtualKeyEntity).\n"
                            + " Expected:\n" + _infoVirtualKey + "\n"
                            + " Found:\n" + _existingVirtualKey);
                }
                final HashMap<String, d_2.a_2> _columnsEcuCommand = new HashMap<String, d_2.a_2>(2);
                _columnsEcuCommand.put("shared_device_id", new d_2.a_2("shared_device_id", "TEXT", true, 1, null, 1));
                // encoded_command is the second key column after shared_device_id, matching the
                // order of PRIMARY KEY in the CREATE statement.
                _columnsEcuCommand.put("encoded_command", new d_2.a_2("encoded_command", "TEXT", true, 2, null, 1));
                final HashSet<d_2.c_2> _foreignKeysEcuCommand = new HashSet<d_2.c_2>(0);
                final HashSet<d_2.e_2> _indicesEcuCommand = new HashSet<d_2.e_2>(0);
                final d_2 _infoEcuCommand = new d_2("ecu_command", _columnsEcuCommand, _foreignKeysEcuCommand, _indicesEcuCommand);
                final d_2 _existingEcuCommand = d_2.a(_db, "ecu_command");
                if (!_infoEcuCommand.equals(_existingEcuCommand)) {
                    return new w_2.c_2(false, "ecu_command(com.solraria.kaas.core.repository.entity.EcuCommandEntity).\n"
                            + " Expected:\n" + _infoEcuCommand + "\n"
                            + " Found:\n" + _existingEcuCommand);
                }
                // Reached only when all three tables match.
                return new w_2.c_2(true, null);
            }
        }, "f40b9e3de457443eb15aa069ef76a852", "2b6a521dc29ff247da6a9cc40241a171");
        // The builder takes config.a, config.b and the callback; config.c turns the built value
        // into the object that h returns.
        final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.a)
                .d(config.b)
                .c(_openCallback)
                .b();
        final h_2 _helper = config.c.a(_sqliteConfig);
        return _helper;
    }

    @Override
    protected o_2 g() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The three names match the tables the callback creates and checks; a new table has to be
        // added in both places and to RepositoryDatabase's entities.
        return new o_2(this, _shadowTablesMap, _viewTables, "ecu_message", "virtual_key", "ecu_command");
    }

    @Override
    public VirtualKeyDao virtualKeyDao() {
        // The unlocked read serves every call after the first; the lock is taken only while the
        // field is null, and the second check inside it stops two threads that both saw null from
        // building two DAOs.
        if (_virtualKeyDao != null) {
            return _virtualKeyDao;
        } else {
            synchronized(this) {
                if(_virtualKeyDao == null) {
                    _virtualKeyDao = new VirtualKeyDaoImpl(this);
                }
                return _virtualKeyDao;
            }
        }
    }

    @Override
    public EcuMessageDao ecuMessageDao() {
        // Same double-checked pattern as virtualKeyDao, guarded by the same lock on this.
        if (_ecuMessageDao != null) {
            return _ecuMessageDao;
        } else {
            synchronized(this) {
                if(_ecuMessageDao == null) {
                    _ecuMessageDao = new EcuMessageDaoImpl(this);
                }
                return _ecuMessageDao;
            }
        }
    }

    @Override
    public EcuCommandDao ecuCommandDao() {
        // Same pattern; all three getters share the lock, so building one DAO briefly blocks the
        // first call to another.
        if (_ecuCommandDao != null) {
            return _ecuCommandDao;
        } else {
            synchronized(this) {
                if(_ecuCommandDao == null) {
                    _ecuCommandDao = new EcuCommandDaoImpl(this);
                }
                return _ecuCommandDao;
            }
        }
    }
}
