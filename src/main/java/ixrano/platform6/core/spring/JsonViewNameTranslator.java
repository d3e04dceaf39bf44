package ixrano.platform6.core.spring;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.servlet.RequestToViewNameTranslator;

/**
 * The view of a ModelAndView that names none (the controllers' JSON routes, a view name of null):
 * the "jsonView" bean of spring-mvc.xml, which writes the model as JSON.
 */
public class JsonViewNameTranslator implements RequestToViewNameTranslator {

    @Override
    public String getViewName(HttpServletRequest request) {
        return "jsonView";
    }
}
