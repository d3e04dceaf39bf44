package ixrano.platform6.core.dao;

/**
 * Comparison operators of a query condition, named by the match codes of filter keys (for example
 * "filter_LIKE_name"); toString() gives the operator as HQL and SQL write it.
 */
public enum OperatorFilter {
    EQ("="), NE("<>"), LIKE("like"), LT("<"), GT(">"), LE("<="), GE(">=");

    private final String operator;

    OperatorFilter(String operator) {
        this.operator = operator;
    }

    @Override
    public String toString() {
        return operator;
    }
}
