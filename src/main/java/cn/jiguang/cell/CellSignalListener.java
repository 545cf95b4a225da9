/*
 * Receives signal strength updates for CellScanner's listener path. On an update, it stores the
 * GSM signal value in the scanner, has the scanner collect the location and neighbor cells, then
 * unregisters itself.
 */
package cn.jiguang.cell;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import cn.jiguang.log.Logger;

import org.json.JSONArray;

final class CellSignalListener extends PhoneStateListener {
    // Strings are stored XOR-obfuscated and decoded once at class load.
    private static final String[] STRINGS = decode(new String[] { "", "" });

    /**
     * Scanner that receives the signal strength updates.
     */
    final CellScanner scanner;

    /**
     * Same position-keyed XOR scheme as CellScanner.decode, with its own five keys; it runs once
     * at class load.
     */
    private static String[] decode(final String[] encoded) {
        final String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            final char[] chars = encoded[index].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 24;
                        break;
                    case 1:
                        key = 91;
                        break;
                    case 2:
                        key = 30;
                        break;
                    case 3:
                        key = 9;
                        break;
                    default:
                        key = 95;
                        break;
                }
                chars[i] = (char) (key ^ chars[i]);
            }
            decoded[index] = new String(chars).intern();
        }
        return decoded;
    }
    
    public CellSignalListener(final CellScanner cScanner) {
        super();
        scanner = cScanner;
    }

    @Override
    public final void onSignalStrengthsChanged(final SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        // Stored before collectLocationCells runs, because buildCell reads this value for the
        // serving cell. Neighbor readings are converted to dBm, but this value is kept as
        // getGsmSignalStrength returns it.
        scanner.signalStrength = signalStrength.getGsmSignalStrength();
        JSONArray cnBuffer = new JSONArray();
        scanner.collectLocationCells(cnBuffer);
        Logger.warn(STRINGS[0], STRINGS[1] + scanner.signalStrength);
        // Unregistering after handling an update means later updates stop reaching this handler
        // once the change takes effect.
        scanner.stopListening();
    }
}
