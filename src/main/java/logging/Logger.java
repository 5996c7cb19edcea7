/*
 * Wraps android.util.Log for one tag, adding an optional bracketed prefix of extra tags and
 * formatting arguments in the US locale. The constructor records the lowest priority that
 * Log.isLoggable accepts; debug and verbose check it, while error and warn always log.
 */
package logging;

import android.util.Log;

import java.util.Locale;

import m6.TaggedLogger;

public class Logger {
  public final int level;
  public final String tag;
  public final String prefix;

  public Logger(String tag, String... args) {
    prefix = args.length == 0 ? "" : tagsToString(args);
    this.tag = tag;

    int level = Log.VERBOSE;
    new TaggedLogger(tag, null);

    // lowest level that is loggable for this tag, or one above ASSERT if none is
    while (level <= Log.ASSERT && !Log.isLoggable(this.tag, level)) {
      level++;
    }

    this.level = level;
  }

  private static String tagsToString(String[] args) {
    StringBuilder result = new StringBuilder();
    result.append('[');

    for (String tag : args) {
      // The builder already holds '[', so a length above 1 means a tag came before; tags "a" and
      // "b" give "[a,b] ".
      if (result.length() > 1) {
        result.append(",");
      }
      result.append(tag);
    }

    result.append("] ");

    return result.toString();
  }

  public void debug(String msg, Object... args) {
    if (level <= Log.DEBUG) {
      Log.d(tag, format(msg, args));
    }
  }

  public void error(String msg, Object... args) {
    Log.e(tag, format(msg, args));
  }

  public String format(String msg, Object... args) {
    final String formatted;

    // With no arguments the message is used unformatted, so a literal percent sign in it is left
    // alone.
    if (args != null && args.length > 0) {
      formatted = String.format(Locale.US, msg, args);
    } else {
      formatted = msg;
    }

    return prefix + formatted;
  }

  public void verbose(String msg, Object... args) {
    if (level <= Log.VERBOSE) {
      Log.v(tag, format(msg, args));
    }
  }

  public void warn(String msg, Object... args) {
    Log.w(tag, format(msg, args));
  }
}
