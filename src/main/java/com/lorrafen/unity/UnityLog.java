/*
 * Logging facade that maps short methods (v, d, i, w, e) onto java.util.logging levels and sends
 * them through one private logger, whose handler prints to Android's log under the tag
 * UnityModule. The logger itself accepts all levels, so filtering happens at the handler, which
 * starts at OFF; nothing reaches the Android log until setLogLevel lowers it. Formatted overloads
 * build the message text before logging.
 */
package com.lorrafen.unity;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class UnityLog {
   private static final Logger LOGGER = Logger.getLogger("com.lorrafen.unity");
   private static final UnityLog.LogHandler LOG_HANDLER = new UnityLog.LogHandler();
   private static final String LOGGER_NAMESPACE = "com.lorrafen.unity";
   private static final String TAG = "UnityModule";

   static {
      // With parent handlers off, records reach only the handlers on this logger, not the root
      // logger's.
      LOGGER.setUseParentHandlers(false);
      LOGGER.setLevel(Level.ALL);
      LOG_HANDLER.setLevel(Level.OFF);
      LogManager.getLogManager().addLogger(LOGGER);
      addHandler(LOGGER, LOG_HANDLER);
   }

   private UnityLog() {
   }

   private static void addHandler(@NonNull Logger logger, @NonNull Handler handler) {
      Handler[] handlers = logger.getHandlers();
      int count = handlers.length;
      int index = 0;

      // LogHandler does not override equals, so this is an identity check that keeps the same
      // handler from being added twice.
      while(index < count) {
         if (!handlers[index].equals(handler)) {
            ++index;
            continue;
         }

         return;
      }

      logger.addHandler(handler);
   }

   public static void d(String msg) {
      log(Level.CONFIG, msg);
   }

   public static void e(String msg) {
      log(Level.SEVERE, msg);
   }

   public static void i(String msg) {
      log(Level.INFO, msg);
   }

   public static boolean isLoggable(Level level) {
      // Example: after setLogLevel(Level.INFO), isLoggable(WARNING) is true (900 >= 800) and
      // isLoggable(CONFIG) is false (700 < 800); at the initial OFF level, every standard level
      // gives false.
      return LOG_HANDLER.getLevel().intValue() <= level.intValue();
   }

   private static void log(Level level, String msg) {
      LOGGER.log(level, msg);
   }

   private static void log(Level level, String msg, Throwable error) {
      LOGGER.log(level, msg, error);
   }

   private static void log(Level level, String format, Object... args) {
      // Locale.ENGLISH keeps the output independent of the device locale, e.g. %.1f with 1.5 gives
      // 1.5, never 1,5.
      log(level, String.format(Locale.ENGLISH, format, args));
   }

   public static void setLogLevel(Level level) {
      LOG_HANDLER.setLevel(level);
   }

   public static void v(String msg) {
      log(Level.FINE, msg);
   }

   public static void w(String msg) {
      log(Level.WARNING, msg);
   }

   public static void d(String format, Object... args) {
      log(Level.CONFIG, format, args);
   }

   public static void e(String format, Object... args) {
      log(Level.SEVERE, format, args);
   }

   public static void i(String format, Object... args) {
      log(Level.INFO, format, args);
   }

   public static void v(String format, Object... args) {
      log(Level.FINE, format, args);
   }

   public static void w(String format, Object... args) {
      log(Level.WARNING, format, args);
   }

   /**
    * Passing a Throwable selects this overload over the varargs one, so the error becomes the
    * record's thrown value and its stack trace is printed.
    */
   public static void e(String msg, Throwable error) {
      log(Level.SEVERE, msg, error);
   }

   public static void w(String msg, Throwable error) {
      log(Level.WARNING, msg, error);
   }

   public static final class LogHandler extends Handler {
      private static final Map<Level, Integer> LEVEL_TO_LOG = new HashMap<>(7);

      static {
         LEVEL_TO_LOG.put(Level.FINEST, 2);
         LEVEL_TO_LOG.put(Level.FINER, 2);
         LEVEL_TO_LOG.put(Level.FINE, 2);
         LEVEL_TO_LOG.put(Level.CONFIG, 3);
         LEVEL_TO_LOG.put(Level.INFO, 4);
         LEVEL_TO_LOG.put(Level.WARNING, 5);
         LEVEL_TO_LOG.put(Level.SEVERE, 6);
      }

      private LogHandler() {
      }

      @Override
      public void close() {
      }

      @Override
      public void flush() {
      }

      @Override
      public void publish(LogRecord record) {
         if (this.isLoggable(record)) {
            // Levels outside the map, such as custom ones, get the same priority as FINE.
            int logLevel = LEVEL_TO_LOG.containsKey(record.getLevel()) ? LEVEL_TO_LOG.get(record.getLevel()) : 2;
            String stringBuilder = record.getMessage() + "\n";
            Throwable thrown = record.getThrown();
            if (thrown != null) {
               stringBuilder = new StringBuilder(stringBuilder).append(Log.getStackTraceString(thrown)).toString();
            }

            Log.println(logLevel, "UnityModule", stringBuilder);
         }
      }
   }
}
