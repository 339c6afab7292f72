package scan;

/**
 * One advertisement seen during a scan.
 */
public record ScanResult(String bluetoothName, int rssi) {
}
