package ixrano.platform6.commons.utils;

/**
 * IPv4 address helpers.
 */
public class IpUtil {

    private IpUtil() {
    }

    /**
     * Whether ip lies in the range from startIp to endIp, both ends included. Addresses are
     * dotted IPv4; an address that is not one makes the answer false.
     */
    public static boolean ipIsValid(String startIp, String endIp, String ip) {
        long start = toLong(startIp);
        long end = toLong(endIp);
        long value = toLong(ip);
        if (start < 0 || end < 0 || value < 0) {
            return false;
        }
        return start <= value && value <= end;
    }

    /**
     * The dotted IPv4 address as a number, or -1 when the text is not such an address.
     */
    private static long toLong(String ip) {
        if (ip == null) {
            return -1;
        }
        String[] parts = ip.trim().split("\\.", -1);
        if (parts.length != 4) {
            return -1;
        }
        long result = 0;
        for (String part : parts) {
            if (part.isEmpty() || part.length() > 3) {
                return -1;
            }
            int octet;
            try {
                octet = Integer.parseInt(part);
            } catch (NumberFormatException e) {
                return -1;
            }
            if (octet < 0 || octet > 255) {
                return -1;
            }
            result = (result << 8) | octet;
        }
        return result;
    }
}
