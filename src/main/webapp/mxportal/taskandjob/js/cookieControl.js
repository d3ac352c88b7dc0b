// Nothing is kept in cookies by the task wizard's pages.
