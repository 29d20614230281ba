package app.language

/** Debug line through the caller's logger. */
fun logDebug(logger: Logger, msg: String) = logger.debug(msg)
