package com.adobe.fre;

/** Stand-in for the AIR runtime's function interface: the host calls it by its registered name. */
public interface FREFunction {
	FREObject call(FREContext context, FREObject[] args);
}
