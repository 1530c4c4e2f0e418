/*
 * Routes log requests identified by a MessageKind to a level of the settings cache's AppLogger and
 * forwards at most three parameters. SWIPE_TO_REFRESH goes to debug, TESTS_LIST_KEY to info and
 * any unlisted kind to verbose. The two remaining kinds choose an error or warning variant from
 * the two boolean flags.
 */
package app.measurement;

import app.proto.FunctionHandler;
import proto.MessageKind;

import java.util.List;

public final class LogDispatcher implements FunctionHandler {
    public final AppSettingsCache settingsCache;

    public LogDispatcher(AppSettingsCache settingsCache) {
        super();
        this.settingsCache = settingsCache;
    }

    @Override
    public final void onLog(MessageKind functionId, String logString, List<String> parameters, boolean isPositiveResult, boolean wasError) {
        Logger logger;
        switch(functionId) {
            case SWIPE_TO_REFRESH:
                logger = this.settingsCache.getLogger().getDebugLogger();
                break;
            case POPUP_BOTTOM_SHEET_MESSAGE: {
                AppLogger appLogger = this.settingsCache.getLogger();
                // isPositiveResult takes precedence and picks the flagged logger; otherwise
                // wasError false picks the unmonitored logger, and true picks the plain error
                // logger.
                if(isPositiveResult) {
                    logger = appLogger.getFlaggedErrorLogger();
                    break;
                }

                if(!wasError) {
                    logger = appLogger.getUnmonitoredErrorLogger();
                    break;
                }

                logger = appLogger.getErrorLogger();
                break;
            }
            case BANNER_COLOR_HIGH_EMPHASIS: {
                AppLogger appLogger = this.settingsCache.getLogger();
                // The same choice as above, made among the warning loggers.
                if(isPositiveResult) {
                    logger = appLogger.getFlaggedWarnLogger();
                    break;
                }

                if(!wasError) {
                    logger = appLogger.getUnmonitoredWarnLogger();
                    break;
                }

                logger = appLogger.getWarnLogger();
                break;
            }
            case TESTS_LIST_KEY:
                logger = this.settingsCache.getLogger().getInfoLogger();
                break;
            default:
                logger = this.settingsCache.getLogger().getVerboseLogger();
                break;
        }

        // Parameter counts of 1 to 3 are passed as separate arguments. An empty list, or one with
        // more than three entries, logs only logString, so extra parameters are not printed; for
        // example, four parameters yield logger.log(logString).
        int size = parameters.size();
        if(size != 1) {
            if(size != 2) {
                if(size != 3) {
                    logger.log(logString);
                    return;
                }

                logger.log(logString, parameters.get(0), parameters.get(1), parameters.get(2));
                return;
            }

            logger.log(logString, parameters.get(0), parameters.get(1));
            return;
        }

        logger.log(logString, parameters.get(0));
    }
}
