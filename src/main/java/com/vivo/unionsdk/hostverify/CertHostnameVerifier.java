/*
 * Decides whether a TLS peer's certificate covers the host being contacted. verify takes the first
 * peer certificate and hands it to matchCertificate. Hosts matching ipAddressPattern get an exact,
 * case-insensitive check against iPAddress subject alternative names (type 7). All other hosts go
 * to verifyDns, which compares the lower-cased host against each dNSName entry (type 2) through
 * matchHostName. The strict flag is fixed at construction and is read only for wildcard patterns.
 */
package com.vivo.unionsdk.hostverify;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class CertHostnameVerifier implements HostnameVerifier {
    private static final Pattern ipAddressPattern = Pattern.compile(XorStringDecoder.decodeXor(new byte[]{}, 236));
    /**
     * When true, a wildcard pattern with no '.' between its third and last characters is rejected;
     * see matchHostName.
     */
    private final boolean strict;

    public CertHostnameVerifier(boolean strict) {
        this.strict = strict;
    }

    public static boolean isIpAddress(String host) {
        return ipAddressPattern.matcher(host).matches();
    }

    private boolean verifyIp(String host, X509Certificate certificate) {
        // Only SAN entries of type 7, iPAddress in X509Certificate's encoding, are compared; a
        // certificate without them gives an empty list and false.
        List<String> allSanAddresses = getAllSanAddresses(certificate, 7);
        int size = allSanAddresses.size();
        for (int i = 0; i < size; i++) {
            if (host.equalsIgnoreCase(allSanAddresses.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean matchCertificate(String host, X509Certificate certificate) {
        return isIpAddress(host) ? verifyIp(host, certificate) : verifyDns(host, certificate);
    }

    @Override // javax.net.ssl.HostnameVerifier
    public boolean verify(String host, SSLSession session) {
        try {
            // Only the leaf, element 0 of the peer chain, is matched. An unverified peer raises
            // SSLPeerUnverifiedException, a subclass of SSLException, so it ends as false.
            return matchCertificate(host, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }

    private boolean verifyDns(String host, X509Certificate certificate) {
        // Hosts with spaces, control or non-ASCII characters are refused before any certificate
        // lookup.
        if (!isAsciiPrintable(host)) {
            return false;
        }
        String lowerCase = host.toLowerCase(Locale.US);
        // Type 2 selects dNSName entries; the first entry that matches wins.
        List<String> allSanAddresses = getAllSanAddresses(certificate, 2);
        int size = allSanAddresses.size();
        for (int i = 0; i < size; i++) {
            if (matchHostName(lowerCase, allSanAddresses.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects the string value of every SAN entry whose type code equals type. A certificate with
     * no SAN extension, or one that fails to parse, gives an empty list, so callers report no
     * match.
     */
    private static List<String> getAllSanAddresses(X509Certificate certificate, int type) {
        List<String> result = new ArrayList<>();
        try {
            Collection<List<?>> subjectAlternativeNames = certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames != null) {
                for (List<?> list : subjectAlternativeNames) {
                    // Each SAN entry is a list of type code, then value; short or null entries,
                    // null codes and null values are skipped.
                    if (list != null && list.size() >= 2) {
                        Integer entryType = (Integer) list.get(0);
                        if (entryType != null) {
                            if (entryType.intValue() == type) {
                                String name = (String) list.get(1);
                                if (name != null) {
                                    result.add(name);
                                }
                            }
                        }
                    }
                }
                return result;
            }
            return Collections.emptyList();
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    /**
     * Expects hostname to be lower-cased already by verifyDns; pattern is lower-cased here, after
     * the printable check.
     */
    private boolean matchHostName(String hostname, String pattern) {
        boolean matched;
        if (hostname == null || hostname.length() == 0) {
            return false;
        }
        if (hostname.startsWith(XorStringDecoder.decodeXor(new byte[]{}, 158)) || hostname.endsWith(XorStringDecoder.decodeXor(new byte[]{}, 76)) || pattern == null || pattern.length() == 0 || pattern.startsWith(XorStringDecoder.decodeXor(new byte[]{}, 161)) || pattern.endsWith(StringDecryptor.decrypt2(new byte[]{}, 118))) {
            return false;
        }
        // Both hostname and pattern get a '.' appended unless they already end with the decoded
        // suffix.
        if (!hostname.endsWith(StringDecryptor.decrypt2(new byte[]{}, 206))) {
            hostname = hostname + ".";
        }
        if (!pattern.endsWith(XorStringDecoder.decodeXor(new byte[]{}, 167))) {
            pattern = pattern + ".";
        }
        if (!isAsciiPrintable(pattern)) {
            return false;
        }
        String lowerCase = pattern.toLowerCase(Locale.US);
        if (!lowerCase.contains(StringDecryptor.decrypt2(new byte[]{}, 55))) {
            // A pattern without the decoded wildcard text must equal the host exactly.
            matched = hostname.equals(lowerCase);
        } else {
            // Wildcard pattern: only a single leading wildcard is accepted
            if (!lowerCase.startsWith(XorStringDecoder.decodeXor(new byte[]{}, 68)) || lowerCase.indexOf(42, 1) != -1) {
                return false;
            }
            // The suffix compared below is the pattern minus its first character, so this check
            // leaves at least one host character for the wildcard to cover.
            if (hostname.length() < lowerCase.length()) {
                return false;
            }
            if (XorStringDecoder.decodeXor(new byte[]{}, 209).equals(lowerCase)) {
                return false;
            }
            // The span from index 2 up to, but not including, the last character must contain a
            // '.' (code 46). For *.com. that span is com, so a strict verifier refuses it.
            if (this.strict && lowerCase.substring(2, lowerCase.length() - 1).indexOf(46) < 0) {
                return false;
            }
            String suffix = lowerCase.substring(1);
            if (!hostname.endsWith(suffix)) {
                return false;
            }
            int prefixLength = hostname.length() - suffix.length();
            // The wildcard covers one label only. With pattern *.b.c. the suffix is .b.c.; host
            // a.b.c. leaves prefix a, which has no dot, and matches, while x.a.b.c. leaves x.a and
            // is rejected.
            if (prefixLength > 0 && hostname.lastIndexOf(46, prefixLength - 1) != -1) {
                return false;
            }
            matched = true;
        }
        return matched;
    }

    /**
     * Accepts only characters from '!' (33) to '~' (126); a null string is refused, while an empty
     * one passes.
     */
    public static boolean isAsciiPrintable(String host) {
        if (host == null) {
            return false;
        }
        for (char c : host.toCharArray()) {
            if (c <= ' ' || c >= 127) {
                return false;
            }
        }
        return true;
    }
}
