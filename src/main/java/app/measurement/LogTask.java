/*
 * Runnable that formats one log message with up to three arguments and hands it to the app
 * context's recorder, if one is set. On first use it fills in the logger's level character and
 * start time. When the app context is not initialized, it writes only a raw notice.
 */
package app.measurement;

import app.net.NativeBridge;

public final class LogTask implements Runnable {
    public final int level;
    public final AppLogger logger;
    public final String message;
    public final Object thirdArg;
    public final Object firstArg;
    public final Object secondArg;

    public LogTask(AppLogger logger, int level, String message, Object firstArg, Object secondArg, Object thirdArg) {
        super();
        this.logger = logger;
        this.level = level;
        this.message = message;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final void run() {
        AppLogger logger = this.logger;
        AppContext appContext = logger.getAppContext();
        // Before initialization the message is not recorded; only a fixed raw line is printed.
        if(!appContext.isInitialized()) {
            logger.printRaw(6, NativeBridge.lookup(15319));
            return;
        }

        // A level of 0 means not yet set; which character is stored depends on whether this is the
        // main process.
        if(AppLogger.getLogLevel(logger) == 0) {
            if(logger.getConfig().isMainProcess()) {
                AppLogger.setLogLevel(logger, (char) 67);
            }
            else {
                AppLogger.setLogLevel(logger, (char) 99);
            }
        }

        // A negative start time is replaced with a fixed value.
        if(AppLogger.getStartTime(logger) < 0L) {
            AppLogger.setStartTime(logger, 82001L);
        }

        // level indexes a lookup string, so it must lie within that string's length or charAt
        // throws.
        char levelChar = NativeBridge.lookup(15320).charAt(this.level);
        char logLevel = AppLogger.getLogLevel(logger);
        long startTime = AppLogger.getStartTime(logger);
        String formatted = AppLogger.formatMessage(true, this.message, this.firstArg, this.secondArg, this.thirdArg);
        StringBuilder builder = new StringBuilder(NativeBridge.lookup(15321));
        builder.append(levelChar);
        builder.append(logLevel);
        builder.append(startTime);
        builder.append(NativeBridge.lookup(15322));
        builder.append(formatted);
        String line = builder.toString();
        // Lines longer than 1024 characters are cut to their first 1024.
        if(line.length() > 1024) {
            line = line.substring(0, 1024);
        }

        LogRecorder recorder = appContext.recorder;
        if(recorder != null) {
            recorder.record(line, 1L);
        }
    }
}
