package logger

import domain.logger.LogItem

/**
 * One published state of the log. The counter rises with every publish, so two snapshots of the
 * same list still differ.
 */
data class LogSnapshot(val counter: Int, val items: List<LogItem>)
