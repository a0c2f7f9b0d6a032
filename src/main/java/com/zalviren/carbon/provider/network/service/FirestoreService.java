package com.zalviren.carbon.provider.network.service;

/**
 * The chat reaches Firestore directly; FirestoreInteractorImpl only keeps this service, and the
 * backend has no chat routes.
 */
public interface FirestoreService {
}
