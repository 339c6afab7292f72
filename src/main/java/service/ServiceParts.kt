/*
 * Three service classes and one interface, all declared without members.
 */
package service

class ServiceClient

class ServiceMapper

class ServiceCache

interface ServiceRepository
