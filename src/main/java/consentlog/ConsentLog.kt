package consentlog

internal typealias ConsentLog = consent3.ConsentModule
