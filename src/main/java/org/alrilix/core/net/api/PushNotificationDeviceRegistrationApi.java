/*
 * Registers or removes this device's push notification id with the server; each call returns an
 * Observable that carries no value.
 */
package org.alrilix.core.net.api;

import rx.Observable;

public interface PushNotificationDeviceRegistrationApi {
  Observable<Void> addPushNotificationDeviceInfo(
      String pushNotificationId,
      String appVersion,
      String languageCode);

  Observable<Void> removePushNotificationDeviceInfo(
      String pushNotificationId,
      String kaid);

  Observable<Void> removeAllPushNotificationDeviceInfo(String pushNotificationId);
}
