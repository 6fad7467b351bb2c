package app.banner.elveren

/**
 * Receives the outcome of each precache DalvaVel load cycle.
 */
interface DalvaVelCallback {

    /**
     * cpm is the revenue of the loaded ad.
     */
    fun onDalvaVelPrice(cpm: Double)

    fun onNoDalvaVel()
}
