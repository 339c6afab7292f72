/*
 * Maps one virtual key to a Room row through public fields that Room reads and writes by column
 * name. The primary key is the pair of id and online flag, so updates and lookups must name both.
 * The id defaults to empty because Room requires key columns to be non-null.
 */
package com.solraria.kaas.core.repository.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A row of the virtual_key table: a virtual key kept on the device. One id may be kept once per
 * value of the online flag.
 */
@Entity(tableName = "virtual_key", primaryKeys = {"id", "flag_client_device_public_key_online"})
public class VirtualKeyEntity {

    @NonNull
    @ColumnInfo(name = "id")
    public String id = "";

    @ColumnInfo(name = "shared_device_id")
    public String sharedDeviceId;

    @ColumnInfo(name = "bluetooth_name")
    public String bluetoothName;

    // The primitive version, serial and count columns default to 0 when not set.
    @ColumnInfo(name = "ecu_message_version")
    public int ecuMessageVersion;

    @ColumnInfo(name = "vk_version")
    public int vkVersion;

    @ColumnInfo(name = "serial_number")
    public long serialNumber;

    // The validity and interval dates are boxed Longs, so each may be absent and is stored as
    // NULL.
    @ColumnInfo(name = "validity_start_date")
    public Long validityStartDate;

    @ColumnInfo(name = "validity_end_date")
    public Long validityEndDate;

    @ColumnInfo(name = "interval_start_date")
    public Long intervalStartDate;

    @ColumnInfo(name = "interval_end_date")
    public Long intervalEndDate;

    @ColumnInfo(name = "flag_client_device_public_key_online")
    public boolean flagClientDevicePublicKeyOnline;

    // The allowed actions are kept together in one string column.
    @ColumnInfo(name = "client_device_actions_allowed")
    public String clientDeviceActionsAllowed;

    @ColumnInfo(name = "client_device_number_of_actions_allowed")
    public int clientDeviceNumberOfActionsAllowed;

    @ColumnInfo(name = "shared_device_public_key")
    public String sharedDevicePublicKey;

    @ColumnInfo(name = "shared_device_module_type")
    public String sharedDeviceModuleType;

    @ColumnInfo(name = "signature_middleware")
    public String signatureMiddleware;

    @ColumnInfo(name = "service_uuid")
    public String serviceUuid;

    @ColumnInfo(name = "device_filter_key")
    public String deviceFilterKey;

    // The only camel-case column name, so queries must spell it slotId. It is boxed, so it may be
    // NULL.
    @ColumnInfo(name = "slotId")
    public Integer slotId;
}
