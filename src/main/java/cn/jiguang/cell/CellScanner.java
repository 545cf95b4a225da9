/*
 * Gathers the serving and nearby cells reported by the telephony service into a JSON array of
 * per-cell records, then signals completion through a ScanCallback. scanCells first records
 * operator details (MCC, MNC, network type label, type name, operator name) in fields that
 * buildCell copies into every record. Above API level 17, when cell info is available, each
 * CellInfo entry is converted directly. Otherwise a CellSignalListener is registered, and its
 * first signal update stores the strength and calls collectLocationCells to read the cell location
 * and neighbor list. Both paths, once they find cells or a location, end in mergeCells, which
 * drops duplicate records and publishes them for getCells, followed by notifyDone.
 */
package cn.jiguang.cell;

import android.content.Context;
import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import cn.jiguang.core.state.CoreState;
import cn.jiguang.device.NetworkUtils;
import cn.jiguang.log.Logger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CellScanner {
    // Strings are stored XOR-obfuscated and decoded once at class load.
    private static final String[] STRINGS = decode(new String[] {
            "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "" });

    /**
     * Listener used to handle neighboring cell information.
     */
    private CellSignalListener listener;
    
    /**
     * Additional data of the serving cell. Mobile Country Code
     */
    private int mcc = -1;

    /**
     * Additional data of the serving cell. Mobile Network Code
     */
    private int mnc = -1;

    /**
     * Additional data of the serving cell. Network type
     */
    private String networkType = "";

    /**
     * Additional data of the serving cell. Name of the network type
     */
    private String networkTypeName = "";

    /**
     * Additional data of the serving cell. Name of the network operator
     */
    private String operatorName = "";
    
    /**
     * Telephony manager service used to get the cell information.
     */
    TelephonyManager telephonyManager = null;

    /**
     * Context used to get the telephony manager service.
     */
    private Context context = null;

    /**
     * Cellular signal strength
     */
    int signalStrength = 0;
    
    /**
     * Collection of JSON objects with the basic information about the neighboring cells.
     */
    private JSONArray cells = null;

    /** Call back for notifying that the scanning is done. */
    private ScanCallback callback;

    /**
     * Builds a new array where each character of each entry is XORed with one of five fixed keys,
     * picked by the character's position modulo 5, and the result is interned. It runs once from
     * the static initializer, so STRINGS is filled before any method reads it.
     */
    private static String[] decode(final String[] encoded) {
        final String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            final char[] chars = encoded[index].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 51;
                        break;
                    case 1:
                        key = 80;
                        break;
                    case 2:
                        key = 56;
                        break;
                    case 3:
                        key = 45;
                        break;
                    default:
                        key = 10;
                        break;
                }
                chars[i] = (char) (key ^ chars[i]);
            }
            decoded[index] = new String(chars).intern();
        }
        return decoded;
    }
    
    /**
     * If getSystemService throws, the constructor returns before storing the callback. callback
     * then stays null, so scanCells only logs and calls notifyDone, which finds no callback
     * either; telephonyManager also stays null in that case.
     */
    public CellScanner(final Context ctx, final ScanCallback cb) {
        context = ctx;
        try {
            telephonyManager = (TelephonyManager) context.getSystemService(STRINGS[3]);
        } catch (Exception e) {
            Logger.debug(STRINGS[1], STRINGS[4], e);
            return;
        }
        callback = cb;
    }
    
    /**
     * Obtain the MNC of the cellular service provider
     * 
     * @param networkOperator cellular operator data
     * @return MNC of the cellular service provider
     */
    private static int parseMnc(final String networkOperator) {
        // scanCells treats the first three characters as the MCC, so everything after them is
        // parsed as the MNC. For example, "46001" yields 1, because parseInt drops the leading
        // zero. Strings longer than six characters keep -1, and a non-numeric tail is logged and
        // also yields -1.
        int mnc = -1;
        try {
            if (networkOperator.length() <= 6) {
                mnc = Integer.parseInt(networkOperator.substring(3, networkOperator.length()));
            }
        } catch (Exception e) {
            Logger.info(STRINGS[1], STRINGS[32], e);
        }
        return mnc;
    }
    
    /**
     * Method to generate a cell information using a JSON.
     * 
     * @param signal cellular signal level
     * @param cellId cell identifier
     * @param lac location area code
     */
    final JSONObject buildCell(final int signal, final int cellId, final int lac) {
        // Copies the operator fields set by scanCells into the record, so each record holds
        // whatever those fields contain at call time. If a put fails, the exception is printed and
        // the partly filled object is still returned.
        final JSONObject cell = new JSONObject();
        try {
            cell.put(STRINGS[6], mnc);
            cell.put(STRINGS[9], cellId);
            cell.put(STRINGS[7], networkType);
            cell.put(STRINGS[8], signal);
            cell.put(STRINGS[10], mcc);
            cell.put(STRINGS[11], operatorName);
            cell.put(STRINGS[12], lac);
            cell.put(STRINGS[5], networkTypeName);
            final long timestamp = CoreState.getTimestamp();
            Logger.debug(STRINGS[1], STRINGS[14] + timestamp);
            cell.put(STRINGS[13], timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cell;
    }

    /**
     * Method to generate cell information using a JSON.
     * 
     * @param signal cellular signal level
     * @param cellId cell identifier
     * @param lac location area code
     * @param type cellular type
     */
    private JSONObject buildCellWithType(final int signal, final int cellId, final int lac,
            final int type) {
        // Types 0 and 3 (LTE and WCDMA, as scanCells passes them) accept cell IDs below 268435455,
        // which is 2^28 - 1. Types 1 and 2 (GSM and CDMA) accept IDs below 65535, which is 2^16 -
        // 1. Any other ID or type returns null, and the callers in scanCells drop that entry.
        if (cellId < 268435455
                && (type == 0 || type == 3)) {
            return buildCell(signal, cellId, lac);
        } else if (cellId < 65535 && (type == 1 || type == 2)) {
            return buildCell(signal, cellId, lac);
        } else {
            return null;
        }
    }

    /**
     * Collect the serving cell from the current cell location and the neighboring cells,
     * then notify that the scanning is done.
     */
    void collectLocationCells(final JSONArray cnBuffer) {
        // Used by the listener path: the legacy CellLocation gives the serving cell, then the
        // neighbor list adds the cells around it.
        CellLocation location = null;
        try {
            location = telephonyManager.getCellLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a location, the method returns without changing cells or calling the callback.
        if (location != null) {
            try {
                if (location instanceof GsmCellLocation) {
                    GsmCellLocation loc = (GsmCellLocation) location;
                    int cellId = loc.getCid();
                    int lac = loc.getLac();
                    // The serving cell gets the signal value stored by the listener, not a reading
                    // taken for that cell.
                    cnBuffer.put(buildCell(signalStrength, cellId, lac));
                } else if (location instanceof CdmaCellLocation) {
                    CdmaCellLocation loc = (CdmaCellLocation) location;
                    // For CDMA, the base station ID takes the place of the cell ID and the network
                    // ID takes the place of the area code, as in the CDMA branch of scanCells.
                    int cellId = loc.getBaseStationId();
                    int lac = loc.getNetworkId();
                    cnBuffer.put(buildCell(signalStrength, cellId, lac));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<NeighboringCellInfo> neighboringList =
                    telephonyManager.getNeighboringCellInfo();
            if (neighboringList != null) {
                for (NeighboringCellInfo cell : neighboringList) {
                    // Converts the RSSI reading to dBm; for example, an RSSI of 20 gives 20 * 2 -
                    // 113 = -73.
                    int strength = cell.getRssi() * 2 - 113;
                    int cellId = cell.getCid();
                    int lac = cell.getLac();
                    // Neighbor IDs of 65535 or more are skipped, the same bound buildCellWithType
                    // applies to GSM.
                    if (cellId < 65535) {
                        cnBuffer.put(buildCell(strength, cellId, lac));
                    }
                }
            }
            mergeCells(cnBuffer);
            notifyDone();
        }
    }

    private void mergeCells(final JSONArray c) {
        if (c != null) {
            try {
                // Removes duplicates by checking whether a record's JSON text already appears in
                // the text of the array built so far, keeping records in order of first
                // appearance. For example, two records with identical fields from the serving cell
                // and the neighbor list collapse to one.
                final JSONArray cns = new JSONArray();
                for (int i = 0; i < c.length(); i++) {
                    final JSONObject cell = c.getJSONObject(i);
                    if (!cns.toString().contains(cell.toString())) {
                        cns.put(cell);
                    }
                }
                // cells is replaced only after the whole loop finishes, so a JSONException leaves
                // the previous result in place.
                cells = cns;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Notify the process is done and launch the callback accordingly.
     */
    final void notifyDone() {
        Logger.debug(STRINGS[1], STRINGS[16]);
        // Early exits in scanCells and a failed listener registration also end here, so the
        // callback can fire while cells is null or still holds an earlier result.
        if (callback == null) {
            Logger.warn(STRINGS[1], STRINGS[15]);
        } else {
            callback.onScanDone();
        }
    }

    private void registerListener() {
        try {
            // Only signal-strength events are requested; the cells are gathered inside
            // CellSignalListener's handler, so on this path scanCells returns before the callback
            // fires.
            listener = new CellSignalListener(this);
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        } catch (Exception e) {
            Logger.warn(STRINGS[1], STRINGS[2] + e.getMessage());
            // If listen throws, no update will arrive, so completion is reported at once.
            notifyDone();
            return;
        }
    }
    
    /**
     * Obtain information related to the neighboring cells of a cellular service provider.
     * <p>
     * Collect the list of all neighboring cells and generate a JSON object with each provide
     * the specific information like CID, LAC and Signal Strength, as well as the used data of the
     * serving cell and place it into a JSONArray.
     */
    public final void scanCells() {
        // callback is null when the constructor could not get the telephony service or was given
        // no callback; no scan happens then.
        if (callback == null) {
            Logger.warn(STRINGS[1], STRINGS[21]);
            notifyDone();
            return;
        }
        CellLocation location = null; 
        try {
            location = telephonyManager.getCellLocation();
        } catch (Exception e) {
            Logger.info(STRINGS[1], STRINGS[27], e);
        }
        // A missing cell location ends the scan before any operator data is read.
        if (location == null) {
            Logger.warn(STRINGS[1], STRINGS[23]);
            notifyDone();
            return;
            
        }

        // Additional data of the serving cell
        mcc = -1;
        mnc = -1;
        networkType = "";
        networkTypeName = "";
        operatorName = "";
        operatorName = telephonyManager.getNetworkOperatorName();
        int net = telephonyManager.getNetworkType();
        Logger.verbose(STRINGS[24], STRINGS[31] + net);
        // The CDMA-family types (CDMA, 1xRTT, EVDO 0/A/B, eHRPD) get one label, LTE gets another,
        // and every other type, including unknown, gets a third. That label goes into each record.
        if (net == TelephonyManager.NETWORK_TYPE_CDMA || net == TelephonyManager.NETWORK_TYPE_1xRTT
                || net == TelephonyManager.NETWORK_TYPE_EVDO_0 || net == TelephonyManager.NETWORK_TYPE_EVDO_A
                || net == TelephonyManager.NETWORK_TYPE_EVDO_B
                || net == TelephonyManager.NETWORK_TYPE_EHRPD) {
            networkType = STRINGS[28];
        } else if (net == TelephonyManager.NETWORK_TYPE_LTE) {
            networkType =  STRINGS[25];
        } else {
            networkType = STRINGS[29];
        }
        Logger.verbose(STRINGS[24], STRINGS[17] + networkType);

        networkTypeName = NetworkUtils.getNetworkTypeName(context, telephonyManager.getNetworkType());
        Logger.verbose(STRINGS[1], STRINGS[26] + networkType
                + STRINGS[20]
                + operatorName + STRINGS[18] + networkTypeName);
        try {
            String networkOperator = telephonyManager.getNetworkOperator();
            // The operator string is the MCC followed by the MNC; for example, "310260" sets mcc
            // to 310, and parseMnc returns 260. A string of three characters or fewer leaves both
            // at -1.
            if (networkOperator.length() > 3) {
                mcc = Integer.parseInt(networkOperator.substring(0, 3));
                mnc = parseMnc(networkOperator);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        final JSONArray cnBuffer = new JSONArray();
        // API level 17 and below use the listener path. Newer levels query getAllCellInfo
        // directly.
        if (Build.VERSION.SDK_INT <= 17) {
            registerListener();
        } else {
            List<CellInfo> cellInfo = null;
            try {
                cellInfo = telephonyManager.getAllCellInfo();
            } catch (Exception e) {
                Logger.error(STRINGS[1], STRINGS[22] + e);
            }
            Logger.verbose(STRINGS[1], STRINGS[19] + (cellInfo == null ? 0 : cellInfo.size()));
            
            // When getAllCellInfo fails or returns no entries, the code falls back to the listener
            // path. The return skips the merge and the immediate callback, so completion comes
            // from the listener instead.
            if (cellInfo == null || cellInfo.size() == 0) {
                registerListener();
                return;
            }
            
            // Each entry type maps to a type code for buildCellWithType: LTE 0, GSM 1, CDMA 2,
            // WCDMA 3. CDMA entries pass the base station ID and network ID in place of the cell
            // ID and area code.
            for (final CellInfo info : cellInfo) {
                // A null entry is only logged; none of the instanceof checks below match it, so it
                // adds nothing.
                if (info == null) {
                    Logger.warn(STRINGS[1], STRINGS[30]);
                }
                if (info instanceof CellInfoLte) {
                    final CellInfoLte cellInfoLte = (CellInfoLte) info;
                    // This check always passes here, because this branch is reached only above
                    // level 17.
                    if (Build.VERSION.SDK_INT > 17) {
                        final CellSignalStrengthLte cellSignalStrength = cellInfoLte.getCellSignalStrength();
                        final CellIdentityLte cellId =  cellInfoLte.getCellIdentity();
                        JSONObject cellJsonObj = buildCellWithType(cellSignalStrength.getDbm(),
                                cellId.getCi(), cellId.getTac(), 0);
                        if (null != cellJsonObj) {
                            cnBuffer.put(cellJsonObj);
                        }
                    }
                } else if (info instanceof CellInfoGsm) {
                    final CellInfoGsm cellInfoGsm = (CellInfoGsm) info;
                    if (Build.VERSION.SDK_INT > 17) {
                        final CellSignalStrengthGsm cellSignalStrength = cellInfoGsm.getCellSignalStrength();
                        final CellIdentityGsm cellId = cellInfoGsm.getCellIdentity();
                        JSONObject cellJsonObj = buildCellWithType(cellSignalStrength.getDbm(),
                                cellId.getCid(), cellId.getLac(), 1);
                        if (null != cellJsonObj) {
                            cnBuffer.put(cellJsonObj);
                        }
                    }
                } else if (info instanceof CellInfoCdma) {
                    final CellInfoCdma cellInfoCdma = (CellInfoCdma) info;
                    if (Build.VERSION.SDK_INT > 17) {
                        final CellSignalStrengthCdma cellSignalStrength = cellInfoCdma.getCellSignalStrength();
                        final CellIdentityCdma cellId = cellInfoCdma.getCellIdentity();
                        JSONObject cellJsonObj = buildCellWithType(cellSignalStrength.getDbm(),
                                cellId.getBasestationId(), cellId.getNetworkId(), 2);
                        if (null != cellJsonObj) {
                            cnBuffer.put(cellJsonObj);
                        }
                    }
                } else if (info instanceof CellInfoWcdma) {
                    final CellInfoWcdma cellInfoWcdma = (CellInfoWcdma) info;
                    if (Build.VERSION.SDK_INT > 17) {
                        final CellSignalStrengthWcdma cellSignalStrength = cellInfoWcdma.getCellSignalStrength();
                        final CellIdentityWcdma cellId = cellInfoWcdma.getCellIdentity();
                        JSONObject cellJsonObj = buildCellWithType(cellSignalStrength.getDbm(),
                                cellId.getCid(), cellId.getLac(), 3);
                        if (null != cellJsonObj) {
                            cnBuffer.put(cellJsonObj);
                        }
                    }
                }
            }
            // On this path, completion is reported even when buildCellWithType rejected every
            // entry, and cells is then an empty array.
            mergeCells(cnBuffer);
            notifyDone();
        }
    }
    
    /**
     * Returns the stored array itself, which is null until a merge has run.
     */
    public final JSONArray getCells() {
        return cells;
    }

    /**
     * Stop receiving signal strength updates.
     */
    public final void stopListening() {
        Logger.debug(STRINGS[1], STRINGS[0]);
        try {
            // The null checks allow calls before any registration or after a failed constructor.
            // Passing LISTEN_NONE stops updates to the listener.
            if (telephonyManager != null && listener != null) {
                telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
