/*
 * Checks and normalises login credentials and server addresses. The validator reports only the
 * first problem as a ShowSnack event, while the other helpers return rewritten strings.
 */
package ru.privitro.wrs.util;

import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import ru.privitro.wrs.event.ShowSnack;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.properties.app.AppDefaults;

public class ValidationUtil {

  private static final String simpleEmailRegexp = "(.+)@(.+)";

  /**
   * Checks run in order: login, password, URL, then spaces in the URL. The first failure returns,
   * so only one snack is shown.
   */
  public static boolean defaultAuthValidate(String login, String password,
      String serverUrl) {
    if (TextUtils.isEmpty(login)) {
      EventBus.getDefault().post(new ShowSnack(R.string.login_can_not_be_empty));
      return false;
    }
    if (TextUtils.isEmpty(password)) {
      EventBus.getDefault().post(new ShowSnack(R.string.password_can_not_be_empty));
      return false;
    }
    if (TextUtils.isEmpty(serverUrl)) {
      EventBus.getDefault().post(new ShowSnack(R.string.server_url_can_not_be_empty));
      return false;
    }
    if (serverUrl.contains(" ")) {
      EventBus.getDefault().post(new ShowSnack(R.string.server_url_can_not_contains_space));
      return false;
    }
    return true;
  }

  /**
   * Обрезкаем http:// или https://
   */
  public static String getServerUrl(String in) {
    if (in.startsWith("http://")) {
      in = in.substring(7);
    }
    if (in.startsWith("https://")) {
      in = in.substring(8);
    }
    if (in.endsWith("/api")) {
      in = in.substring(0, in.length() - 4);
    }
    return in;
  }

  /**
   * несколько рекомендаций по авторизации для дендраритов
   * <p>
   * если последний символ '@', обрезаем
   */
  public static String getLogin(String in) {
    // Example: "user@" is cut to "user" and then gets the configured suffix. Both steps skip empty
    // input, so "" stays "".
    if (!in.isEmpty() && in.endsWith("@")) {
      in = in.substring(0, in.length() - 1);
    }
    /*
      если отсутствует '@', добавляем суффикс логина
     */
    if (!in.isEmpty() && !in.contains("@")) {
      in = in + AppDefaults.getInstance().getLoginSuffix();
    }
    return in;
  }

  /**
   * Проверяем и дополняем локальную часть логина
   */
  public static String validateAndFixLoginLocalPart(String loginLocalPart) {
    loginLocalPart = loginLocalPart.trim();

    // проверяем вообще и выходим, если вся строка корректная
    if (loginLocalPart.matches(simpleEmailRegexp)) {
      return loginLocalPart;
    }
    // обрезаем все от @
    int i = loginLocalPart.indexOf("@");
    if (i >= 0) {
      loginLocalPart = loginLocalPart.substring(0, i);
    }
    // ничего нет в логине
    if (loginLocalPart.isEmpty()) {
      return "";
    }
    // заканчивается на "-dir"
    if (!loginLocalPart.endsWith("-dir")) {
      loginLocalPart = loginLocalPart.concat("-dir");
    }

    return loginLocalPart;
  }

  public static String crop(String check) {
    // Removes trailing and then leading whitespace with two regex passes; null passes through as
    // null.
    if (check == null) {
      return null;
    }
    String crop = check.replaceAll("\\s+$", "");
    crop = crop.replaceAll("^\\s+", "");
    return crop;
  }
}
