// Stand-in for the native StylusCore engine: the SWIG module class of its binding.
package com.evtatec.atk.styluscore;

public class styluscore {
  /** Licence storage the engine calls while it checks its certificate. */
  public interface IRuntimeEngineListener {
    byte[] getInstanceData();

    byte[] getLicenceData();

    byte[] requestLicenceData(String url, int priority);

    String getDeviceId();

    String getAppName();

    long getDate();

    long getLastSuccessfulConnexionDate();

    void init(byte[] certificate);

    void reset(byte[] certificate);

    void storeLicenceData(byte[] licence);

    void storeLastSuccessfulConnexionDate();

    void storeInstanceData(byte[] instance);
  }
}
