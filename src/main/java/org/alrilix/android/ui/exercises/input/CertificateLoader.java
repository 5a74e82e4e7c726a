/*
 * Loads the MyScript certificate by reflection from a class named KACertificate in this same
 * package. When that class is absent it logs a warning and returns an EmptyCertificate; any other
 * failure is raised as CertificateLoadingError with the original cause attached.
 */
package org.alrilix.android.ui.exercises.input;

import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.logging.GlobalKALoggerFactory;
import org.alrilix.core.logging.KALogger;

public final class CertificateLoader {

    private CertificateLoader() {}

    /**
     * Both names are built from this class's package, e.g.
     * org.alrilix.android.ui.exercises.input.KACertificate, so a certificate class must live in
     * that package to be found.
     */
    private static final String EXPECTED_VALID_CERT_PATH =
        CertificateLoader.class.getPackage().getName() + ".KACertificate";

    private static final String EXPECTED_EMPTY_CERT_PATH =
            CertificateLoader.class.getPackage().getName() + ".EmptyCertificate";

    public static MyScriptCertificate loadCertificate() {
        String certificateClassName = EXPECTED_VALID_CERT_PATH;
        KALogger logger = GlobalKALoggerFactory.loggerForTagClass(CertificateLoader.class);
        logger.d("Loading valid MyScript certificate.");

        try {
            // The class needs an accessible no-argument constructor and must implement
            // MyScriptCertificate; a failed cast or instantiation falls to the generic catch below
            // rather than the fallback.
            return (MyScriptCertificate) CertificateLoader.class.getClassLoader().loadClass
                    (certificateClassName).newInstance();
        } catch (ClassNotFoundException e) {
            logger.w("No valid MyScript certificate; falling back to " + EXPECTED_EMPTY_CERT_PATH);
            return new EmptyCertificate();
        } catch (Exception e) {
            throw new CertificateLoadingError("Unable to load expected certificate from: " +
                    certificateClassName, e);
        }
    }

    public static final class CertificateLoadingError extends BaseRuntimeException {
        public CertificateLoadingError(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
