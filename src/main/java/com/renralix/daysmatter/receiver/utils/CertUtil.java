/*
 * Parses a PEM-encoded X.509 certificate and returns a short text with its subject and expiry
 * date, for logging.
 */
package com.renralix.daysmatter.receiver.utils;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * 说明：证书信息（日志用）
 */
public class CertUtil {

    public static String getCertInfo(String pem) {
        try {
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.UTF_8)));
            return "subject: " + cert.getSubjectDN() + "\nnot after: " + cert.getNotAfter();
        } catch (Exception e) {
            return "invalid cert: " + e.getMessage();
        }
    }
}
