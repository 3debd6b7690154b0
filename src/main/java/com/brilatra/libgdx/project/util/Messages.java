package com.brilatra.libgdx.project.util;

import java.util.ResourceBundle;

/**
 * Simple i18n util class.
 */
public class Messages {

  /**
   * The bundle is loaded once, at class initialisation. If it is missing, that initialisation
   * fails with MissingResourceException.
   */
  private static ResourceBundle messages = ResourceBundle.getBundle("i18n/messages");

  /**
   * Retrieve the message for this key.
   * 
   * @param key
   * @return the message, or the key itself if no message is found.
   */
  public static final String get(String key) {
    if (messages.containsKey(key)) {
      return messages.getString(key);
    }
    return key;
  }
}
