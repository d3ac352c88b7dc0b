/**
 * Tree tables are written with all their rows shown, each level indented: there is nothing to
 * set up on new content.
 */
var TreeTableManager =
{
    initTreeTables: function(oElement)
    {
    }
};
