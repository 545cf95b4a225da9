/*
 * Defines a small fixed set of value kinds, each a shared instance tagged with an int from 0 to 6,
 * and maps both tags and runtime values onto them. The static initializer first fills an
 * eight-entry name table and then builds the seven instances. fromCode turns a stored tag back
 * into its instance, typeOf classifies a Serializable value by its class, and toString picks a
 * name from the table by tag. The constructor is private, so the seven objects built here are the
 * only ones this class creates, and fromCode and typeOf hand out those same instances each time.
 */
package cn.jiguang.android;

import java.io.Serializable;
import java.util.HashSet;

final class ValueType implements Serializable {
    /**
     * Filled once by the static initializer. Index 0 is used as the fromCode error message, and
     * indexes 1 to 7 are the toString names for the seven tags.
     */
    private static final String[] NAMES;
    static ValueType STRING;
    static ValueType INTEGER;
    static ValueType BOOLEAN;
    static ValueType LONG;
    static ValueType FLOAT;
    static ValueType SET;
    static ValueType UNKNOWN;
    /**
     * The tag that fromCode maps back from and that toString switches on.
     */
    int type;
    
    static {
        String[] names = new String[8];
        int index = 0;
        String name = "";
        // step drives a small state machine: -1 stores the first name at index 0, each step from 0
        // to 5 stores one name and moves to the next index, and step 6 stores the eighth name and
        // leaves the loop.
        int step = -1;
        while(true) {
            char[] chars = name.toCharArray();
            int len = chars.length;
            int pos = 0;
            // XOR each character with a five-step rotating key
            while (len > pos) {
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 31;
                        break;
                    case 1:
                        key = 7;
                        break;
                    case 2:
                        key = 93;
                        break;
                    case 3:
                        key = 55;
                        break;
                    default:
                        key = 74;
                        break;
                }
                chars[pos] = (char) (key ^ chars[pos]);
                pos++;
            }

            name = new String(chars).intern();
            // Trace: step -1 hits default and writes names[0], then sets index 1 and step 0; step
            // 0 writes names[1] and sets index 2; this continues until step 6 writes names[7]. All
            // eight slots are therefore filled exactly once.
            switch(step) {
                case 0: {
                    names[index] = name;
                    index = 2;
                    name = "";
                    step = 1;
                    continue;
                }
                case 1: {
                    names[index] = name;
                    index = 3;
                    name = "";
                    step = 2;
                    continue;
                }
                case 2: {
                    names[index] = name;
                    index = 4;
                    name = "";
                    step = 3;
                    continue;
                }
                case 3: {
                    names[index] = name;
                    index = 5;
                    name = "";
                    step = 4;
                    continue;
                }
                case 4: {
                    names[index] = name;
                    index = 6;
                    name = "";
                    step = 5;
                    continue;
                }
                case 5: {
                    names[index] = name;
                    index = 7;
                    name = "";
                    step = 6;
                    continue;
                }
                case 6: {
                    names[index] = name;
                    break;
                }
                default: {
                    names[index] = name;
                    index = 1;
                    name = "";
                    step = 0;
                    continue;
                }
            }

            // Reached only from step 6, whose break exits just the switch; this break ends the
            // outer loop.
            break;
        }

        NAMES = names;
        // Tags 1 to 6 are created first and UNKNOWN last. The tag, not the creation order, decides
        // how fromCode and toString treat each instance.
        ValueType.STRING = new ValueType(1);
        ValueType.INTEGER = new ValueType(2);
        ValueType.BOOLEAN = new ValueType(3);
        ValueType.LONG = new ValueType(4);
        ValueType.FLOAT = new ValueType(5);
        ValueType.SET = new ValueType(6);
        ValueType.UNKNOWN = new ValueType(0);
    }

    private ValueType(int type) {
        super();
        this.type = type;
    }

    /**
     * Inverse of the type tag: codes 0 to 6 return the shared instances. Any other code, such as 7
     * or -1, throws with the first table entry as the message.
     */
    public static ValueType fromCode(int code) {
        ValueType result;
        switch(code) {
            case 0: {
                result = ValueType.UNKNOWN;
                break;
            }
            case 1: {
                result = ValueType.STRING;
                break;
            }
            case 2: {
                result = ValueType.INTEGER;
                break;
            }
            case 3: {
                result = ValueType.BOOLEAN;
                break;
            }
            case 4: {
                result = ValueType.LONG;
                break;
            }
            case 5: {
                result = ValueType.FLOAT;
                break;
            }
            case 6: {
                result = ValueType.SET;
                break;
            }
            default: {
                throw new IllegalArgumentException(ValueType.NAMES[0]);
            }
        }

        return result;
    }

    /**
     * Checks classes in a fixed order and returns the first match. Null matches none of them and
     * gives UNKNOWN. Only HashSet counts as SET, so any other Set implementation also falls to
     * UNKNOWN. A ValueType passed in is returned unchanged.
     */
    static ValueType typeOf(Serializable value) {
        if (!(value instanceof String)) {
            if (!(value instanceof Integer)) {
                if (!(value instanceof Boolean)) {
                    if (!(value instanceof Long)) {
                        if (!(value instanceof Float)) {
                            if (!(value instanceof HashSet)) {
                                if (!(value instanceof ValueType)) {
                                    return ValueType.UNKNOWN;
                                }
                                return (ValueType) value;
                            }
                            return ValueType.SET;
                        }
                        return ValueType.FLOAT;
                    }
                    return ValueType.LONG;
                }
                return ValueType.BOOLEAN;
            }
            return ValueType.INTEGER;
        }
        return ValueType.STRING;
    }

    @Override
    public final String toString() {
        String result;
        // The tag-to-name mapping is not in index order: tag 0 uses NAMES[4], 1 uses 7, 2 uses 3,
        // 3 uses 6, 4 uses 2, 5 uses 5 and 6 uses 1. Reordering the table therefore changes the
        // names of several tags.
        switch(this.type) {
            case 0: {
                result = ValueType.NAMES[4];
                break;
            }
            case 1: {
                result = ValueType.NAMES[7];
                break;
            }
            case 2: {
                result = ValueType.NAMES[3];
                break;
            }
            case 3: {
                result = ValueType.NAMES[6];
                break;
            }
            case 4: {
                result = ValueType.NAMES[2];
                break;
            }
            case 5: {
                result = ValueType.NAMES[5];
                break;
            }
            case 6: {
                result = ValueType.NAMES[1];
                break;
            }
            // Only a tag outside 0 to 6 falls back to Object.toString, and none of the seven
            // shared instances has such a tag.
            default: {
                result = super.toString();
            }
        }

        return result;
    }
}
