package ixrano.platform6.core.dao.hibernate;

import java.util.Map;

import org.hibernate.engine.query.spi.EntityGraphQueryHint;
import org.hibernate.engine.spi.SessionFactoryImplementor;
import org.hibernate.hql.internal.ast.ASTQueryTranslatorFactory;
import org.hibernate.hql.spi.FilterTranslator;
import org.hibernate.hql.spi.QueryTranslator;

/**
 * HQL translator that takes the "?" parameters the project's HQL is written with, which Hibernate
 * 5.6 refuses: each "?" outside a string literal becomes the ordinal "?0", "?1", ..., the positions
 * that Query.setParameter(int, Object) binds. Registered by the setting
 * hibernate.query.factory_class.
 */
public class LegacyParameterQueryTranslatorFactory extends ASTQueryTranslatorFactory {

    @Override
    @SuppressWarnings("rawtypes")
    public QueryTranslator createQueryTranslator(String queryIdentifier, String queryString, Map filters,
            SessionFactoryImplementor factory, EntityGraphQueryHint entityGraphQueryHint) {
        return super.createQueryTranslator(queryIdentifier, toOrdinalParameters(queryString), filters, factory,
                entityGraphQueryHint);
    }

    @Override
    @SuppressWarnings("rawtypes")
    public FilterTranslator createFilterTranslator(String queryIdentifier, String queryString, Map filters,
            SessionFactoryImplementor factory) {
        return super.createFilterTranslator(queryIdentifier, toOrdinalParameters(queryString), filters, factory);
    }

    /** the query with each bare "?" outside quotes numbered from 0 ("?0", "?1", ...) */
    public static String toOrdinalParameters(String query) {
        if (query == null || query.indexOf('?') < 0) {
            return query;
        }
        StringBuilder result = new StringBuilder(query.length() + 8);
        int position = 0;
        boolean quoted = false;
        for (int i = 0; i < query.length(); i++) {
            char c = query.charAt(i);
            result.append(c);
            if (c == '\'') {
                quoted = !quoted;
            } else if (c == '?' && !quoted
                    && (i + 1 == query.length() || !Character.isDigit(query.charAt(i + 1)))) {
                result.append(position++);
            }
        }
        return result.toString();
    }
}
