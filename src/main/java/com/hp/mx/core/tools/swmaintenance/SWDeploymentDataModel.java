package com.hp.mx.core.tools.swmaintenance;

import com.hp.mx.core.taskmanager.MxTaskParameters;

/**
 * The arguments of a task that installs software: repository, components (in the order they are
 * installed, separated by ";"), force, reboot, wakeUp.
 */
public class SWDeploymentDataModel extends MxTaskParameters
{
}
