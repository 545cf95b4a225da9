package cn.jiguang.cell;

/** Told when CellScanner has collected the cells. */
public interface ScanCallback {
    void onScanDone();
}
