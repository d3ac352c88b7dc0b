/**
 * A list of objects, read by index: c[i], c.size().
 */
function MxCollection()
{
    var a = new Array();
    a.add = function (o) { this[this.length] = o; };
    a.addUnique = function (o) { if (this.indexOf(o) < 0) this.add(o); };
    a.remove = function (o) { var i = this.indexOf(o); if (i >= 0) this.splice(i, 1); };
    a.size = function () { return this.length; };
    return a;
}
