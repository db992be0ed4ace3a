package com.lorrebex.common.context;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Gives code outside Spring's wiring access to beans; a prototype bean comes back as a new
 * instance on every call.
 */
@Component
public class SpringContextUtils implements ApplicationContextAware {

    /**
     * The field is static so the static getBean can reach it. It stays null until Spring calls
     * setApplicationContext, and a getBean call made earlier throws.
     */
    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        SpringContextUtils.applicationContext = applicationContext;
    }

    public static <T> T getBean(Class<T> requiredType) {
        // Throws when no bean, or more than one bean, matches the type.
        return applicationContext.getBean(requiredType);
    }
}
