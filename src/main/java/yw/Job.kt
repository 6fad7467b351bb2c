package yw

/** A launched load's job, as the Amazon banner's cleanup names it. */
typealias q2_2 = kotlinx.coroutines.Job
