/*
 * Gives each test a running StandInHelpdeskServer with two pending entries: djangoId 17 with
 * code-a, project PRJ-A and name Service Desk, and djangoId 18 with code-b, project PRJ-B and name
 * IT Support. The server is started before and stopped after every test method.
 */
package com.torvafen.sso;

import com.google.firebase.FirebaseApp;

import helpdesk.StandInHelpdeskServer;

import org.junit.After;
import org.junit.Before;

import java.io.IOException;
import java.util.Arrays;

/**
 * Starts the stand-in helpdesk on a free port of this machine and points the app at it.
 */
public abstract class StandInTestBase {
    protected StandInHelpdeskServer helpdesk;

    @Before
    public void startHelpdesk() throws IOException {
        helpdesk = new StandInHelpdeskServer(0, Arrays.asList(
                new StandInHelpdeskServer.Pending("17", "code-a", "PRJ-A", "Service Desk"),
                new StandInHelpdeskServer.Pending("18", "code-b", "PRJ-B", "IT Support")));
        helpdesk.start();
        // The app reads its API address from this property, so it is set before any test body runs
        // and cleared in stopHelpdesk.
        System.setProperty("sso.api.url", helpdesk.baseUrl());
    }

    @After
    public void stopHelpdesk() {
        helpdesk.stop();
        System.clearProperty("sso.api.url");
        // Drops the FirebaseApp instances this test created, so the next test's application starts
        // without them.
        FirebaseApp.clearInstancesForTest();
    }
}
