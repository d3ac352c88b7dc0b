/*
 * Holds one target's result of a job as four values fixed at construction, with read-only access.
 */
package com.hp.mx.dtf;

/**
 * What a job did on one of its targets: the target's name, its state (MxJob.STATE_...), the
 * exit code and the output of the tool.
 */
public class MxTargetStatus
{
    private String hostname;
    private int state;
    private int exitCode;
    private String output;

    public MxTargetStatus(String hostname, int state, int exitCode, String output)
    {
        this.hostname = hostname;
        this.state = state;
        this.exitCode = exitCode;
        this.output = output;
    }

    public String getHostname()
    {
        return hostname;
    }

    public int getState()
    {
        return state;
    }

    public int getExitCode()
    {
        return exitCode;
    }

    public String getOutput()
    {
        // A null output reads as an empty string, so callers can print it without a null check.
        return (output == null) ? "" : output;
    }
}
