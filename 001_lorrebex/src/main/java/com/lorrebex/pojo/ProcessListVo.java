package com.lorrebex.pojo;

/**
 * A process as the process list shows it.
 */
public class ProcessListVo {
}
