package transactionfilter

/**
 * Which ledger rows the transactions screen shows: all, money in, or money out.
 */
enum class TransactionFilter { ALL, REPLENISHMENTS, WITHDRAWALS }
