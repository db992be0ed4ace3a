/*
 * A Spring bean that exposes the main.mapper.repeat setting as an int, read from configuration
 * when the bean is created.
 */
package com.lorrebex.common.constant;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class PropertiesConstant {

    /**
     * No default is given, so the property must be present and numeric.
     */
    @Value("${main.mapper.repeat}")
    private int repeat;

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }
}
