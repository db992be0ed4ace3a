/*
 * Declares no methods; AtomicityServiceImpl implements it as its service type.
 */
package com.lorrebex.service;

public interface AtomicityService {

}
