/*
 * Makes dalvavel.DalvaVelLogger usable in ads.dalvavel.logging; both names mean one type.
 */
package ads.dalvavel.logging

typealias DalvaVelLogger = dalvavel.DalvaVelLogger
