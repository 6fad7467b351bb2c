// Stand-in for the ironSource SDK placement model.
package com.ironsource.mediationsdk.model;

public class Placement {
}
