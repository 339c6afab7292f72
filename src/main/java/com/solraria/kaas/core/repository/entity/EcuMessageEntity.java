package com.solraria.kaas.core.repository.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A row of the ecu_message table: a key server message for a vehicle's key module.
 */
@Entity(tableName = "ecu_message")
public class EcuMessageEntity {

    @PrimaryKey
    @ColumnInfo(name = "id")
    public long id;

    @ColumnInfo(name = "shared_device_id")
    public String sharedDeviceId;

    @ColumnInfo(name = "serial_number")
    public long serialNumber;

    @ColumnInfo(name = "encoded_message")
    public String encodedMessage;
}
