package com.solraria.kaas.core.repository.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A row of the ecu_command table: a command from a key module that waits to be sent.
 */
@Entity(tableName = "ecu_command", primaryKeys = {"shared_device_id", "encoded_command"})
public class EcuCommandEntity {

    @NonNull
    @ColumnInfo(name = "shared_device_id")
    public String sharedDeviceId = "";

    @NonNull
    @ColumnInfo(name = "encoded_command")
    public String encodedCommand = "";
}
