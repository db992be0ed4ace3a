/*
 * Empty interface: it names a service type and requires no methods.
 */
package com.lorrebex.service;

public interface DepositMoneyService {

}
