package com.adobe.fre;

/** Stand-in for the AIR runtime's extension entry point, which the host loads by class name. */
public interface FREExtension {
	FREContext createContext(String type);

	void dispose();

	void initialize();
}
